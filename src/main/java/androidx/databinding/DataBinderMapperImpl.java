/*
 * Delegates every layout lookup to the one child mapper that its constructor registers.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name; it hands each layout to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zenraren.veoride.DataBinderMapperImpl());
  }
}
