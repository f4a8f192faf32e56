/*
 * Maps stage codes 1 to 6 to their names through stageName. As a consumer, it passes each object
 * to FailableConsumer.NOP.
 */
package welderex.app;

import org.apache.commons.lang3.function.FailableConsumer;

public final class StageNameConsumer implements FailableConsumer {

    public StageNameConsumer() {
    }

    public static String stageName(int i) {
        if (i == 1) {
            return "INITIALIZE";
        }
        if (i == 2) {
            return "RESOURCE_CACHE";
        }
        if (i == 3) {
            return "DATA_CACHE";
        }
        if (i == 4) {
            return "SOURCE";
        }
        if (i == 5) {
            return "ENCODE";
        }
        // Any other code, including 0 and negatives, returns the four-letter text "null", not a
        // null reference.
        if (i != 6) {
            return "null";
        } else {
            return "FINISHED";
        }
    }

    @Override
    public final void accept(Object obj) throws Throwable {
        // Every object goes to FailableConsumer.NOP, which ignores it.
        FailableConsumer.NOP.accept(obj);
    }

    @Override
    public FailableConsumer andThen(FailableConsumer failableConsumer) {
        return FailableConsumer.super.andThen(failableConsumer);
    }
}
