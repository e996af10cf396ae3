/*
 * Empty fragment with no view or behaviour of its own.
 */
package com.garlania.huoxing.controller.fragment;

import androidx.fragment.app.Fragment;

public class FragmentAdd extends Fragment {

}
