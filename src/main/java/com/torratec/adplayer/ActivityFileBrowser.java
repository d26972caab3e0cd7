package com.torratec.adplayer;

/**
 * Picks a file for the playing options' background music row.
 */
public class ActivityFileBrowser extends SQZActivity {
}
