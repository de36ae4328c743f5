/*
 * Stand-in for the maker's base library (com.hlcjr.base): the base of list fragments.
 */
package com.hlcjr.base.fragment;

public abstract class RecyclerViewFragment extends BaseFragment {
}
