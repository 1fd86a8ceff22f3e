/*
 * Appends each key-value pair it receives to one shared StringBuilder. The mode fixed at
 * construction decides how the key and value are cast and which static helper gets them. Modes 0
 * to 3 pass a Long key to ClusterState helpers, and mode 4 passes a Long and a ClusterState to
 * EndpointState. Every other mode passes an Integer key and an EndpointState to NodeState. Pairs
 * whose types don't match the chosen mode fail with ClassCastException on the first call.
 */
package devicestate;

import chip.devicecontroller.model.AttributeState;
import chip.devicecontroller.model.ClusterState;
import chip.devicecontroller.model.EndpointState;
import chip.devicecontroller.model.NodeState;
import chip.devicecontroller.model.Status;

import java.util.ArrayList;
import java.util.function.BiConsumer;

public final class StateDumper implements BiConsumer<Object, Object>
{
    /**
     * Shared output that is never reset here, so text builds up across calls in the order the
     * pairs arrive.
     */
    public final StringBuilder builder;
    public final int mode;
    
    public StateDumper(StringBuilder builder, int mode)
    {
        this.mode = mode;
        this.builder = builder;
    }
    
    // Appends one map entry to the builder; the mode selects the kind of entry.
    @Override
    public final void accept(Object key, Object value)
    {
        switch (this.mode)
        {
            case 0:
            {
                Long id = (Long) key;
                AttributeState state = (AttributeState) value;
                ClusterState.h(this.builder, id, state);
                return;
            }
            case 1:
            {
                Long id = (Long) key;
                ArrayList list = (ArrayList) value;
                ClusterState.a(this.builder, id, list);
                return;
            }
            case 2:
            {
                Long id = (Long) key;
                Status status = (Status) value;
                ClusterState.b(this.builder, id, status);
                return;
            }
            case 3:
            {
                Long id = (Long) key;
                ArrayList list = (ArrayList) value;
                ClusterState.g(this.builder, id, list);
                return;
            }
            case 4:
            {
                Long id = (Long) key;
                ClusterState state = (ClusterState) value;
                EndpointState.a(this.builder, id, state);
                return;
            }
            default:
            {
                Integer id = (Integer) key;
                EndpointState state = (EndpointState) value;
                NodeState.a(this.builder, id, state);
            }
        }
    }
}
