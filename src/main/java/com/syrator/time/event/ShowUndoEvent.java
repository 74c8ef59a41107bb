package com.syrator.time.event;

/**
 * Something can be undone on the drawing layer, so the undo button is shown. Marker event.
 */
public class ShowUndoEvent {
}
