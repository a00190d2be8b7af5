package PriroVan.bpm.render.analysis.model;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.model.AnalysisException;
import PriroVan.analysis.model.CounterAdminFacade;
import PriroVan.analysis.model.CustomPhaseAdminFacade;
import PriroVan.analysis.model.UserQueryAdminFacade;
import PriroVan.analysis.model.vo.SensorTO;
import PriroVan.analysis.model.vo.UserQueryTO;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.render.analysis.view.AnalysisServiceLocator;

import java.util.List;

/**
 * Modelo para el CRUD de sensores.
 */
public class SensorModel {

	private static final Logger log = LoggerFactory.getLogger(SensorModel.class);

	/**
	 * Guardar sensor nuevo
	 * @param newSensorTO objeto del sensor a crear
	 * @return objeto del sensor creado
	 * @throws AnalysisException error al crear el sensor
	 */
	public SensorTO saveSensor(SensorTO newSensorTO) throws AnalysisException {
		// The owner is set before the switch, so a null sensor type fails with
		// NullPointerException only after the argument has been changed.
		log.logParameters("saveSensor", newSensorTO);

		// asigna el user
		AuthenticationManager authManager = new AuthenticationManager();
		// On create the owner is always the current user, overwriting any id the caller put in the
		// object.
		newSensorTO.setIdUser(authManager.getCurrentUserInfo().getId());

		// crea el sensor
		switch (newSensorTO.getSensorType()) {
		case STOPWATCH:
			CustomPhaseAdminFacade swFacade = AnalysisServiceLocator
					.getInstance().getCustomPhaseAdminFacade();
			// The method returns the facade's result rather than the argument, so callers should
			// use the returned object.
			newSensorTO = swFacade.create(newSensorTO);
			break;
		case COUNTER:
			CounterAdminFacade cFacade = AnalysisServiceLocator.getInstance()
					.getCounterAdminFacade();
			newSensorTO = cFacade.create(newSensorTO);
			break;
		default:
			throw new UnsupportedOperationException(new StringBuilder("SensorType not supported.")
					.append(newSensorTO.getSensorType()).toString());
		}

		return newSensorTO;
	}

	/**
	 * Editar sensor existente
	 * @param sensorTO Sensor editado
	 * @throws AnalysisException error editando el sensor
	 */
	public void editSensor(SensorTO sensorTO) throws AnalysisException {
		log.logParameters("editSensor", sensorTO);

		SensorTO oldCustomPhaseTO = null;
		switch (sensorTO.getSensorType()) {
			case STOPWATCH:
				// Busca el Cronometro original para recuperar el user Owner, y volver a asignarlo.
				CustomPhaseAdminFacade swFacade = AnalysisServiceLocator
						.getInstance().getCustomPhaseAdminFacade();
				// The owner is copied from the stored sensor, so editing never moves ownership to
				// the editing user or to whatever id the caller sent.
				oldCustomPhaseTO = swFacade.find(sensorTO.getId());
				sensorTO.setIdUser(oldCustomPhaseTO.getIdUser());
				// actualiza el sensor
				swFacade.edit(sensorTO);
				break;
			case COUNTER:
				// Busca el Contador original para recuperar el user Owner, y volver a asignarlo.
				CounterAdminFacade cFacade = AnalysisServiceLocator
						.getInstance().getCounterAdminFacade();
				oldCustomPhaseTO = cFacade.find(sensorTO.getId());
				sensorTO.setIdUser(oldCustomPhaseTO.getIdUser());
				// actualiza el sensor
				cFacade.edit(sensorTO);
				break;
			default:
				throw new UnsupportedOperationException(new StringBuilder("SensorType not supported.")
						.append(sensorTO.getSensorType()).toString());
		}
	}

	/**
	 * Eliminar sensor existente
	 * @param sensorTO objeto del sensor a eliminar
	 * @throws AnalysisException error eliminando el sensor
	 */
	public void removeSensor(SensorTO sensorTO) throws AnalysisException {
		log.logParameters("removeSensor", sensorTO);

		// Valida si el sensor está en uso por algún query
        UserQueryAdminFacade uqFacade = AnalysisServiceLocator.getInstance().getUserQueryAdminFacade();
        // Removal is refused while any user query references the sensor. This check runs before
        // the type switch, so it applies whatever the type.
        List<UserQueryTO> userQueryTOList = uqFacade.findBySensor(sensorTO.getSensorType(), sensorTO.getId());
        if (userQueryTOList != null && userQueryTOList.size() > 0) {

            // Concatena hasta tres nombres de los queries
            // + ej. ## queries estan usando el indicador: A1,A2,A3, ...
            StringBuilder queryNames = new StringBuilder();
            // At most three names are listed, with ", ..." only when more remain. For example,
            // A,B,C,D,E gives "A,B,C, ..."; A,B,C gives "A,B,C"; A alone gives "A".
            queryNames.append(userQueryTOList.get(0).getQryName());
            for (int i = 1; i < userQueryTOList.size(); i++) {
                queryNames.append(",");
                queryNames.append(userQueryTOList.get(i).getQryName());
                if (i == 2) {
                    if (i + 1 < userQueryTOList.size()) {
                        queryNames.append(", ...");
                    }
                    break;
                }
            }

            // Genera el mensaje
            String errorMsg = String.format("%s %s: %s",
                    userQueryTOList.size(),
                    CResourceManager.get_RM().GetString("GR_SENSOR_USED_IN_QUERY"),
                    queryNames);
            throw new AnalysisException(errorMsg);
        }

		// elimina el sensor
		switch (sensorTO.getSensorType()) {
		case STOPWATCH:
			CustomPhaseAdminFacade swFacade = AnalysisServiceLocator
					.getInstance().getCustomPhaseAdminFacade();
			// elimina el sensor
			swFacade.remove(sensorTO.getId());
			break;
		case COUNTER:
			CounterAdminFacade cfacade = AnalysisServiceLocator.getInstance()
					.getCounterAdminFacade();
			// elimina el sensor
			cfacade.remove(sensorTO.getId());
			break;
		default:
			throw new UnsupportedOperationException(new StringBuilder("SensorType not supported.")
					.append(sensorTO.getSensorType()).toString());
		}
	}

}
