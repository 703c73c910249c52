package app.pickup.timeline

object SelectedIdStore {
    /**
     * The setter is private to this object, but any caller can still mutate the list's contents.
     */
    var selectedIds = ArrayList<Int>()
        private set
}
