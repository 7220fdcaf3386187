package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil uses: the app's own layouts, then those of the
 * libraries the app's mapper depends on, then those of the older version's screens (de.zalvatra.app).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new com.telvitix.akwizz.DataBinderMapperImpl());
    addMapper(new de.zalvatra.app.DataBinderMapperImpl());
  }
}
