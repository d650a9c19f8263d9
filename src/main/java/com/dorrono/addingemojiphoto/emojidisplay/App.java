/*
 * Application type with no members of its own; all of its behavior comes from IContext.
 */
package com.dorrono.addingemojiphoto.emojidisplay;

import com.dorrono.addingemojiphoto.emojidisplay.iother.IContext;

public class App extends IContext {
}
