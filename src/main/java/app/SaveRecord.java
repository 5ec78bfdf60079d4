/*
 * Turns a score and name into bytes and back by writing the int first and then the string in
 * DataOutput's modified UTF-8. fromBytes must read them in that same order.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class SaveRecord {
  public int score;
  public String name;

  public SaveRecord() {
  }

  public SaveRecord(int point, String name) {
    this.score = point;
    this.name = name;
  }

  /**
   * Any exception is swallowed and null is returned, for example when a null name makes writeUTF
   * throw.
   */
  public byte[] toBytes() {
    byte[] out = null;
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      dos.writeInt(score);
      dos.writeUTF(name);
      out = baos.toByteArray();
      dos.close();
      baos.close();
    } catch (Exception e) {
    }
    return out;
  }

  /**
   * On a read failure the fields keep whatever was set before the error, such as a new score with
   * the old name.
   */
  public void fromBytes(byte[] in) {
    try {
      ByteArrayInputStream bais = new ByteArrayInputStream(in);
      DataInputStream dis = new DataInputStream(bais);
      score = dis.readInt();
      name = dis.readUTF();
      dis.close();
      bais.close();
    } catch (Exception e) {
    }
  }
}
