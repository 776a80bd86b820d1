// Stand-in for the data binding runtime, which no registry here serves: only what the app's
// DataBinderMapperImpl uses.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the library's class, declares no abstract binding lookups.
 */
public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
