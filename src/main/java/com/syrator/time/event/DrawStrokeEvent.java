package com.syrator.time.event;

/**
 * A stroke was drawn (and pushed on the undo stack); delivered to ShowUndoEvent subscribers.
 */
public class DrawStrokeEvent extends ShowUndoEvent {
}
