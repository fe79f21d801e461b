// Stand-in for Forge's NetworkEvent: the context a packet handler gets.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        private boolean handled;

        /**
         * Runs at once, unlike Forge's main-thread queue.
         */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean packetHandled) {
            handled = packetHandled;
        }

        public boolean getPacketHandled() {
            return handled;
        }
    }
}
