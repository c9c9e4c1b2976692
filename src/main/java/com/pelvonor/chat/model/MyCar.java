/*
 * Holds a list of RoomDriveCar in limo, which starts empty, not null.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;
import java.util.List;

public class MyCar {
    private List<RoomDriveCar> limo = new ArrayList<>();

    public List<RoomDriveCar> getLimo() {
        return limo;
    }

    public void setLimo(List<RoomDriveCar> limo) {
        this.limo = limo;
    }
}
