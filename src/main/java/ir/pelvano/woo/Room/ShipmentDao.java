/*
 * Declares the storage operations for Shipment records: single and batch insert, update, delete,
 * loading all records, and lookup by integer id.
 */
package ir.pelvano.woo.Room;

import ir.pelvano.woo.Objects.Shipment;

import java.util.List;

public interface ShipmentDao {
    void insert(Shipment shipment);

    void update(Shipment shipment);

    void delete(Shipment shipment);

    void insertShipments(Iterable<Shipment> shipments);

  List<Shipment> loadAll();

  Shipment loadById(int id);


}
