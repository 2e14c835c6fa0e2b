// Stand-in for the INFOnline/AGOF measurement SDK's event (de.daltalix.lib.IOLEvent): a plain
// value naming the event, the category (code) and comment it is counted under.
package de.daltalix.lib;

public class IOLEvent {

    private final String identifier;
    private final String category;
    private final String comment;

    public IOLEvent(String identifier, String category, String comment) {
        this.identifier = identifier;
        this.category = category;
        this.comment = comment;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getCategory() {
        return category;
    }

    public String getComment() {
        return comment;
    }

    @Override
    public String toString() {
        return identifier + " " + category + " " + comment;
    }
}
