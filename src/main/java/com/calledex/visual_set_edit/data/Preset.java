/*
 * Holds an ordered list of set phases, empty by default.
 */
package com.calledex.visual_set_edit.data;

import java.util.ArrayList;
import java.util.List;

public class Preset {

    public List<SetPhase> phases = new ArrayList<>();
}
