/* Stand-in for the cocos2d-x engine library libcocos2dcpp: empty, so that dnd's
 * System.loadLibrary("cocos2dcpp") passes. The real engine is the game's C++/Lua build. */
