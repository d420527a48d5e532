// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): marks a RefreshInternal as the pull-down header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
