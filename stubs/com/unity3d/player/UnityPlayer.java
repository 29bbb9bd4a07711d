// Stand-in for Unity's player class (the Unity engine that hosts these plugins is not here):
// the host sets currentActivity, as Unity's player does.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
