// Stand-in for the CrystalRangeSeekbar library's final-value listener (no registry serves the library).
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
