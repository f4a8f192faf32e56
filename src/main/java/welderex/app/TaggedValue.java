/*
 * Holder binding a value of DataType to its ValueDescriptor and an Extras object, with all three
 * fields set once in the constructor.
 */
package welderex.app;

public final class TaggedValue<DataType> {
    public final ValueDescriptor<DataType> descriptor;
    public final DataType value;
    public final Extras extra;

    public TaggedValue(ValueDescriptor<DataType> valueDescriptor, DataType datatype, Extras extras) {
        this.descriptor = valueDescriptor;
        this.value = datatype;
        this.extra = extras;
    }
}
