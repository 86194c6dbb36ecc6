package Snmp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.asn1.BER;
import org.snmp4j.asn1.BERInputStream;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

/**
 * Stand-in for the Snmp library: an SNMPv1 PDU. command is the PDU tag (-96 Get, -95 GetNext,
 * -94 Response, -93 Set, -92 Trap). A received PDU carries its sender's address and port, its
 * community and its message bytes (data). The BER message is built and read by SNMP4J.
 */
public class SnmpPDU {
    public byte command;
    public int reqid;
    public int errstat;
    public int errindex;
    public String community;
    public InetAddress address;
    public int remotePort;
    public byte[] data;
    public Vector variables = new Vector();
    public SnmpOID enterprise;
    public InetAddress agent_addr;
    public int trap_type;
    public int specific_type;
    public long time;
    SnmpAPI api;

    public SnmpPDU(SnmpAPI api) {
        this.api = api;
    }

    public void addNull(SnmpOID oid) {
        SnmpVarBind vb = new SnmpVarBind();
        vb.oid = oid;
        vb.variable = new SnmpNull();
        variables.addElement(vb);
    }

    public String printVarBinds() {
        StringBuilder s = new StringBuilder();
        for (Enumeration e = variables.elements(); e.hasMoreElements();) {
            s.append(((SnmpVarBind) e.nextElement()).toTagString()).append('\n');
        }
        return s.toString();
    }

    /** The message SEQUENCE { version 0, community, PDU }. */
    byte[] encode(String community) throws SnmpException {
        PDUv1 p = new PDUv1();
        p.setType(command);
        if (command == PDU.V1TRAP) {
            if (enterprise == null || enterprise.toValue() == null) {
                throw new SnmpException("Invalid enterprise OID");
            }
            p.setEnterprise((OID) enterprise.var);
            p.setAgentAddress(new IpAddress(agent_addr));
            p.setGenericTrap(trap_type);
            p.setSpecificTrap(specific_type);
            p.setTimestamp(time);
        } else {
            p.setRequestID(new Integer32(reqid));
            p.setErrorStatus(errstat);
            p.setErrorIndex(errindex);
        }
        for (Enumeration e = variables.elements(); e.hasMoreElements();) {
            SnmpVarBind vb = (SnmpVarBind) e.nextElement();
            if (vb.oid == null || vb.oid.toValue() == null) {
                throw new SnmpException("Invalid OID in binding");
            }
            p.add(new VariableBinding((OID) vb.oid.var,
                vb.variable == null ? new Null() : vb.variable.var));
        }
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            new Integer32(0).encodeBER(body);
            new OctetString(community).encodeBER(body);
            p.encodeBER(body);
            ByteArrayOutputStream msg = new ByteArrayOutputStream();
            BER.encodeHeader(msg, BER.SEQUENCE, body.size());
            body.writeTo(msg);
            return msg.toByteArray();
        } catch (IOException e) {
            throw new SnmpException(e.getMessage());
        }
    }

    /** Reads a message; bytes after its outer SEQUENCE are ignored. */
    static SnmpPDU decode(SnmpAPI api, byte[] buf, int len) throws IOException {
        BERInputStream in = new BERInputStream(ByteBuffer.wrap(buf, 0, len));
        BER.decodeHeader(in, new BER.MutableByte());
        new Integer32().decodeBER(in);
        OctetString community = new OctetString();
        community.decodeBER(in);
        PDUv1 p = new PDUv1();
        p.decodeBER(in);
        SnmpPDU pdu = new SnmpPDU(api);
        pdu.community = new String(community.getValue());
        pdu.command = (byte) p.getType();
        pdu.data = Arrays.copyOf(buf, len);
        if (p.getType() == PDU.V1TRAP) {
            pdu.enterprise = new SnmpOID(p.getEnterprise().toDottedString(), api);
            pdu.agent_addr = p.getAgentAddress().getInetAddress();
            pdu.trap_type = p.getGenericTrap();
            pdu.specific_type = p.getSpecificTrap();
            pdu.time = p.getTimestamp();
        } else {
            pdu.reqid = p.getRequestID().getValue();
            pdu.errstat = p.getErrorStatus();
            pdu.errindex = p.getErrorIndex();
        }
        for (VariableBinding vb : p.getVariableBindings()) {
            SnmpVarBind b = new SnmpVarBind();
            b.oid = new SnmpOID(vb.getOid().toDottedString(), api);
            b.variable = SnmpVar.of(vb.getVariable());
            pdu.variables.addElement(b);
        }
        return pdu;
    }
}
