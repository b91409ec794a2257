<%@ taglib prefix="cache" uri="/WEB-INF/cache.tld" %>
<jsp:useBean id="platform" class="renretia.platform.StubPlatform" scope="application"/>
<html>
<body>
<cache:cachedPlatform platform="${platform}" query="${param.q}" var="response">
    <h1>${response.platform.name}</h1>
    <p>${response.results}</p>
</cache:cachedPlatform>
</body>
</html>
