<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<html>
<head><title>Phases</title></head>
<body>
<f:view>
	<h:panelGroup id="tblPhases" binding="#{PhaseListModel.tblPhases}" />
</f:view>
</body>
</html>
