// Stand-in for the cocos2d-x engine's activity (the game engine is not here).
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * An empty subclass of Activity: unlike the cocos2d-x class, it creates no GL surface view and
 * loads no native engine, so subclasses get plain Activity behaviour.
 */
public class Cocos2dxActivity extends Activity {
}
