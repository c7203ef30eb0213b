// Stand-in for the Bukkit API.
package org.bukkit.entity;

public class Player {
    private final String name;
    private boolean op;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Operators hold every permission. */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }

    /** The server has no commands. */
    public boolean performCommand(String command) {
        sendMessage("Unknown command: /" + command);
        return false;
    }
}
