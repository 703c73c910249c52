package app.pickup.timeline

/**
 * The setter is private to this file, but any caller can still mutate the list's contents.
 */
var selectedIds = ArrayList<Int>()
    private set
