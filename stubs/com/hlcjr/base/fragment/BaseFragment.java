/*
 * Stand-in for the maker's base library (com.hlcjr.base): the base fragment.
 */
package com.hlcjr.base.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
