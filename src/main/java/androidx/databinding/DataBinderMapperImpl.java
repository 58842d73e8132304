package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up, which the data binding compiler would generate: it asks the
 * app's mapper, and through it the libraries' mappers, for the binding of a layout.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zenroza.qustodioapp.DataBinderMapperImpl());
    }
}
