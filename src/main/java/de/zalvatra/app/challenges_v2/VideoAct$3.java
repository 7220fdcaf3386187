/*
 * Maps the ordinals of VideoPlayerType and AdType to fixed case numbers 1 and 2, so switches over
 * these enums index an int array and keep working if the constants' order changes.
 */
package de.zalvatra.app.challenges_v2;

import de.zalvatra.app.challenges_v2.ad.AdType;

// Ordinal lookup tables for the switches over VideoPlayerType and AdType
class VideoAct$3 {
  static final int[] $SwitchMap$de$zalvatra$app$challenges_v2$VideoPlayerType = new int[VideoPlayerType.values().length];
  static final int[] $SwitchMap$de$zalvatra$app$challenges_v2$ad$AdType;

  static {
    // Each entry is set in its own try so that a constant absent at run time raises
    // NoSuchFieldError only for its slot, which stays 0 and falls to the default branch.
    try {
      $SwitchMap$de$zalvatra$app$challenges_v2$VideoPlayerType[VideoPlayerType.STANDARD.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$de$zalvatra$app$challenges_v2$VideoPlayerType[VideoPlayerType.OOYALA.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$de$zalvatra$app$challenges_v2$ad$AdType = new int[AdType.values().length];
    try {
      $SwitchMap$de$zalvatra$app$challenges_v2$ad$AdType[AdType.SMARTSTREAM.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$de$zalvatra$app$challenges_v2$ad$AdType[AdType.AERSERV.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
  }
}
