/*
 * Row data for an emergency contact group: a group name returned by getItem, plus its numbers in
 * display form and in unformatted form.
 */
package com.brinetia.typhoontracker.home.adapters;

public class EmergencyDetailItem implements InfoItem {
    private final String groupName;
    private final String numbers;
    private final String unformattedNumbers;
    private final String id;

    public EmergencyDetailItem(String id, String groupName, String numbers, String unformattedNumbers) {
        this.id = id;
        this.groupName = groupName;
        this.numbers = numbers;
        this.unformattedNumbers = unformattedNumbers;
    }

    /**
     * InfoItemAdapter puts this group name in the emergency row's header text.
     */
    @Override
    public String getItem() {
        return groupName;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getNumbers() {
        return numbers;
    }

    public String getUnformattedNumbers() {
        return unformattedNumbers;
    }
}
