package app.inject;

import h8.b_2;

/**
 * The injector and its Factory are both bound to AlertInfoFragment.
 */
public interface ServiceInjector extends b_2<AlertInfoFragment> {

  interface Factory extends b_2.a_2<AlertInfoFragment> { }
}
