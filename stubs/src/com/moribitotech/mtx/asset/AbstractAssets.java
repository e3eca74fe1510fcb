// Stand-in for the MTX framework's AbstractAssets: the base of a game's asset holder.
package com.moribitotech.mtx.asset;

import com.moribitotech.mtx.interfaces.IAssets;

public abstract class AbstractAssets implements IAssets {
}
