// Stand-in for the data binding runtime, which no registry here serves: the base adapters'
// mapper, which maps no bindings.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
