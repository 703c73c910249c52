package orientation

/**
 * Something that scrolls; Orientable adds the direction it scrolls in.
 */
interface Scrollable
