package app.resources.ids;

/**
 * Resource-presenting attr Ids class.
 */
public final class AttrIds {
    public static final int attrIdA;

    static {
        // Set here, not at declaration, so callers read the field rather than inlining the number.
        attrIdA = 2130772016;
    }

}
