// Stand-in for the old AdMob SDK's Ad (com.google.ads), which no Maven registry serves.
// It carries no ad: only the type that the menu's listener callbacks name.
package com.google.ads;

public interface Ad {
}
