/*
 * A storage contract for code seats: inserting one or many, counting them, reading all and
 * deleting all.
 */
package com.tornetra.mediation.config;

import com.tornetra.mediation.bean.CloudControlConfig;

import java.util.List;

public interface CodeSeatStorage {
    void deleteAll();
    long count();
    void insert(CloudControlConfig.CodeSeat codeSeat);
    boolean insertAll(List<CloudControlConfig.CodeSeat> list);
    List<CloudControlConfig.CodeSeat> getAll();
}
