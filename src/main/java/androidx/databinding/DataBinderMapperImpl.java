package androidx.databinding;

/**
 * The app's merged data-binding mapper, which DataBindingUtil creates by this name. It hands
 * layouts to the app module's mapper, which also brings in the library's adapter mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.pelvonor.chat.DataBinderMapperImpl());
  }
}
