/*
 * Layout lookups through this merged mapper reach the app package's mapper, which the
 * package-private constructor registers once.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it merges the app's mapper, which in turn brings in the base
 * adapters mapper through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.torvenex.pdftoimage.pdftojpg.converter.DataBinderMapperImpl());
    }
}
