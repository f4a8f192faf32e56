package welderex.app;

/** Describes a value of type DataType (written from TaggedValue, which pairs one with its value). */
public interface ValueDescriptor<DataType> {
}
