/*
 * Supplies a header map; the shared DEFAULT wraps the headers of a fresh builder with nothing
 * added.
 */
package welderex.app;

import java.util.Map;

public interface HeaderProvider {
    StaticHeaders DEFAULT = createDefault();

    static StaticHeaders createDefault() {
        StaticHeaders.Builder builder = new StaticHeaders.Builder();
        return new StaticHeaders(builder.headers);
    }

    Map<String, String> getHeaders();
}
