package welderex.app;

/** Something that carries one int (written from ValueHolder, which implements it). */
public interface IntValue {
    int getValue();
}
