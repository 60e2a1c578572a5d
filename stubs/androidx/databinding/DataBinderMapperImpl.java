// Stand-in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler generates
// into the app module: the root of the mapper chain, the app's own mapper, which collects the others.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.transsion.subroom.DataBinderMapperImpl());
    }
}
