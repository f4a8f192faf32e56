package welderex.app;

import java.util.regex.Pattern;

/**
 * Default constant holder; compiles a comma pattern when the class loads without keeping it.
 */
public final class CommaPatternHolder {

    /**
     * DEFAULT is a compile-time constant, so reading it does not run the static block.
     */
    public static final int DEFAULT = 0;

    static {
        Pattern.compile(",");
    }
}
