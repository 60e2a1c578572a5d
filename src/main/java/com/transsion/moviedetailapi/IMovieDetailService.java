/*
 * Service contract with no methods of its own, typed as a routing IProvider.
 */
package com.transsion.moviedetailapi;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMovieDetailService extends IProvider {

}
