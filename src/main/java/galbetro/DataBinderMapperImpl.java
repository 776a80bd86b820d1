/*
 * Data binding mapper with no binding classes of its own; its one dependency is the data binding
 * library's base adapters mapper.
 */
package galbetro;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray EMPTY_ID_MAP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> distinctDepedencies = new ArrayList<DataBinderMapper>(1);
    // A new list is built on each call, sized for this single entry.
    distinctDepedencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return distinctDepedencies;
  }
}
