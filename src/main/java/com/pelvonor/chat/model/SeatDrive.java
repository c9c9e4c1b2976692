package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class SeatDrive implements Serializable {
    private List<RoomDriveCar> data;

    public List<RoomDriveCar> getData() {
        return data;
    }

    public void setData(List<RoomDriveCar> data) {
        this.data = data;
    }
}
