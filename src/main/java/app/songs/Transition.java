/*
 * Holds a transition's numeric id and name, each annotated with its serialized key; toString
 * prints both.
 */
package app.songs;

import annotations.Parsed;
import annotations.SerialName;
import annotations.Since;

public class Transition {

    public String toString() {
        return "Transition{mName='" + this.name + '\'' + ", mId=" + this.id + '}';
    }

    @Since(1.0)
    @Parsed
    @SerialName("id")
    public int id;

    @Since(1.0)
    @Parsed
    @SerialName("name")
    public String name;
}
