// Stand-in for the WuTa beauty SDK's engine states (the SDK's engine classes are not in the tree and can't be had).
package com.brivivo.wutasdk.engine;

/** Where EngineController is in its life. */
enum EngineState {
    CREATED, STARTED, DESTROYED
}
