/*
 * Supplies a map of params that ParamsRegistry merges into every report.
 */
package com.meta.android.mpg.mix.startup;

import java.util.Map;

public interface ParamsProvider {
    Map<String, String> getParams();
}
